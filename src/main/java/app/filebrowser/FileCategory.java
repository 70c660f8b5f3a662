/*
 * Lists file categories; IconLoader relies on the ordinals of Video, Picture and App.
 */
package app.filebrowser;

public enum FileCategory
{
	All,
	Music,
	Video,
	Picture,
	Large,
	Doc,
	Zip,
	App,
	Custom,
	Other,
	Favorite,
	Storage,
	FreeSpace,
	Sender,
	FTP,
	Strongbox
}
