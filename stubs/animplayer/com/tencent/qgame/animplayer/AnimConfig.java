// Stand-in for com.tencent.qgame.animplayer.AnimConfig (not served here): the description of an
// animation handed to frame callbacks; the stand-in renders no frames.
package com.tencent.qgame.animplayer;

public class AnimConfig {
}
