/*
 * Plays sound effects and looping music through one shared SoundPool, which is created and filled
 * on the first play call while sound or music is on. Effect and music resources sit in two tables
 * whose indices are the ids callers pass, and init stores the matching pool sample ids in parallel
 * arrays. The one running music stream is remembered so that playMusic can stop it before it
 * starts another.
 */
package com.cl.game;

import android.media.AudioManager;
import android.media.SoundPool;

import com.cl.jshjj.R;

import javax.microedition.midlet.MIDlet;

/**
 * 音效与音乐。音效 id：0-12 枪械，13-16 敌人，17 爆炸，22 换弹，23 拾取；音乐在 isMusicOn 时循环播放。
 */
public class MusicSound {
	/**
	 * Zero entries mark effect ids with no resource; init skips loading them and playSound rejects
	 * them, so ids 18 to 21 play nothing.
	 */
	private static final int[] SOUND_RES = { R.raw.gun_1, R.raw.gun_2, R.raw.gun_3, R.raw.gun_4, R.raw.gun_5,
			R.raw.gun_6, R.raw.gun_7, R.raw.gun_8, R.raw.gun_9, R.raw.gun_10, R.raw.gun_11, R.raw.gun_12,
			R.raw.gun_13, R.raw.enemy1, R.raw.enemy2, R.raw.enemy3, R.raw.enemy4, R.raw.boom, 0, 0, 0, 0,
			R.raw.retool, R.raw.ammo_pickup };
	/** 0 菜单，1-4 场景 */
	private static final int[] MUSIC_RES = { R.raw.menu, R.raw.scene1, R.raw.scene2, R.raw.scene3, R.raw.scene4 };

	private static SoundPool pool;
	private static int[] soundIds;
	private static int[] musicIds;
	private static int musicStream;

	private static void init() {
		// At most four streams play at once, all on the music audio stream.
		pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundIds = new int[SOUND_RES.length];
		for (int i = 0; i < SOUND_RES.length; i++) {
			if (SOUND_RES[i] != 0) {
				soundIds[i] = pool.load(MIDlet.context, SOUND_RES[i], 1);
			}
		}
		musicIds = new int[MUSIC_RES.length];
		for (int i = 0; i < MUSIC_RES.length; i++) {
			musicIds[i] = pool.load(MIDlet.context, MUSIC_RES[i], 1);
		}
	}

	public static void playSound(int id) {
		if (CGame.isSoundOn && id >= 0 && id < SOUND_RES.length && SOUND_RES[id] != 0) {
			if (pool == null) {
				init();
			}
			pool.play(soundIds[id], 1, 1, 1, 0, 1);
		}
	}

	public static void playMusic(int id) {
		stopMusic();
		if (CGame.isMusicOn) {
			if (pool == null) {
				init();
			}
			// Loop count -1 repeats until stopMusic; priority 2 is above the effects' 1, so when
			// all four streams are busy the pool stops a lower-priority stream. Unlike playSound,
			// id is not range-checked here.
			musicStream = pool.play(musicIds[id], 1, 1, 2, -1, 1);
		}
	}

	public static void stopMusic() {
		// Zero means no music stream is held, and musicStream only becomes nonzero through
		// pool.play, so pool exists here; resetting it makes a second call do nothing.
		if (musicStream != 0) {
			pool.stop(musicStream);
			musicStream = 0;
		}
	}
}
