{
 "status": "success",
 "facebook": {
  "icon": "http://{host}:8002/hotsites/icon/facebook.png",
  "url": "https://www.facebook.com/"
 },
 "google": {
  "icon": "http://{host}:8002/hotsites/icon/google.png",
  "url": "https://www.google.com/"
 },
 "twitter": {
  "icon": "http://{host}:8002/hotsites/icon/twitter.png",
  "url": "https://www.twitter.com/"
 },
 "yeahoo": {
  "icon": "http://{host}:8002/hotsites/icon/yeahoo.png",
  "url": "https://www.yahoo.com/"
 },
 "youtube": {
  "icon": "http://{host}:8002/hotsites/icon/youtube.png",
  "url": "https://www.youtube.com/"
 },
 "amazon": {
  "icon": "http://{host}:8002/hotsites/icon/amazon.png",
  "url": "https://www.amazon.com/"
 },
 "booking": {
  "icon": "http://{host}:8002/hotsites/icon/booking.png",
  "url": "https://www.booking.com/"
 },
 "cnn": {
  "icon": "http://{host}:8002/hotsites/icon/cnn.png",
  "url": "https://www.cnn.com/"
 },
 "buzzfeed": {
  "icon": "http://{host}:8002/hotsites/icon/buzzfeed.png",
  "url": "https://www.buzzfeed.com/"
 },
 "airbnb": {
  "icon": "http://{host}:8002/hotsites/icon/airbnb.png",
  "url": "https://www.airbnb.com/"
 }
}
