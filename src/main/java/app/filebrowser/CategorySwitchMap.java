/*
 * Maps FileCategory ordinals to small codes: App to 1, Picture to 2, Video to 3, and every other
 * category to 0.
 */
package app.filebrowser;

class CategorySwitchMap
{
	static final int[] SWITCH_MAP = new int[FileCategory.values().length];

	static {
		try {
			SWITCH_MAP[FileCategory.App.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			SWITCH_MAP[FileCategory.Picture.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			SWITCH_MAP[FileCategory.Video.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
	}
}
