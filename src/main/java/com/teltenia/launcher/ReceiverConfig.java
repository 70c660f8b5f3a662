package com.teltenia.launcher;

/**
 * Marks ItemSlot's package constructor apart from its private one; it carries nothing.
 */
final class ReceiverConfig {
}
