package com.android.game;

import app.ui.base.BaseActivity;

/**
 * The game screen: the Cocos engine draws the game in it, and the game's scripts reach the Java
 * side through the engine's script bridge.
 */
public class MainActivity extends BaseActivity {
}
