package rounded.corners.roundcorner.screen;

/**
 * 仅用作 ScreenStateReceiver 构造方法的标记参数
 */
class ReceiverMarker {
}
