var stream = "hls/willow.m3u8?pk=5f2c9e71";
var api = "http://tv.example.com/links/channels.json";
var tail = "?t=1719000000";
