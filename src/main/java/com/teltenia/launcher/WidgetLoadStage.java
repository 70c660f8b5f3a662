/*
 * Enum with a single constant, LoadWidgetPreviewData.
 */
package com.teltenia.launcher;

enum WidgetLoadStage {
	LoadWidgetPreviewData
}
