package app.pinyin;

/**
 * Receiver that a converter may be handed for its results; PinyinManager hands none.
 */
interface ReplyHandler {
}
