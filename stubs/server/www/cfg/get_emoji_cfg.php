{
 "emoji_cfg": "http://{host}/emoji/emoji_cfg.txt"
}
