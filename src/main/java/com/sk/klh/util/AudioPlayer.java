/*
 * Plays one audio source at a time through a shared singleton. Call setDataSource before play.
 * play stops any playback still marked as started, builds a fresh MediaPlayer, and on success sets
 * state to 1 and calls onStart. When the sound ends, PlayerCompletionListener sets state to 2 and
 * calls stop, so onStop fires both for manual stops and for natural ends.
 */
package com.sk.klh.util;

import android.media.MediaPlayer;

import java.io.IOException;

public class AudioPlayer {

	private MediaPlayer player;
	
	private static AudioPlayer instance;
	
	private String dataSource;
	
	public PlayerCallback listener;
	
	//0代表初始化，1代表播放开始，2代表播放结束
	int state = 0;
	
	private AudioPlayer(){}
	
	public static synchronized AudioPlayer getInstance(){
		if(instance == null){
			instance = new AudioPlayer();
		}
		return instance;
	}
	
	public void setListener(PlayerCallback listener){
		this.listener = listener;
	}
	
	public void setDataSource(String source){
		this.dataSource = source;
	}
	
	public void play(){
		if(state == 1){
			stop();	//先停止正在进行的播放
		}
		player = new MediaPlayer();
		try {
			player.setDataSource(dataSource);
			player.prepare();
			player.start();
			state = 1;
			player.setOnCompletionListener(new PlayerCompletionListener(this));	//监听播放完成
		} catch (IllegalArgumentException | SecurityException
				| IllegalStateException | IOException e) {
			// nothing plays: the player is let go and onStart is not called
			player.release();
			return;
		}
		if(listener != null){
			listener.onStart();
		}
	}
	
	public void pause(){
		try {
			player.pause();
		} catch (IllegalStateException e) {
			
		}
	}
	
	public void resume(){
		try {
			player.start();
		} catch (IllegalStateException e) {
		}
	}
	
	public void stop(){
		try {
			player.stop();
		} catch (Exception e) {
		}
		player.release();
		if(listener != null){
			listener.onStop();
		}
	}
	
	
}
