/*
 * Records microphone audio into a new file in AppUtils.getRecorderDir, one recording at a time,
 * through one instance created up front. start does nothing unless external storage is mounted,
 * and it sets up the MediaRecorder in the order the platform requires before calling onStart. stop
 * releases the recorder and passes the file to onStop. getOutputPath and deleteOutput act on the
 * file from the latest start, so start must have run first.
 */
package com.sk.klh.util;

import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class AudioRecorder {

	private MediaRecorder recorder;
	
	private static AudioRecorder instance = new AudioRecorder();
	
	private File outputFile;
	
	public RecorderCallback listener;
	
	private AudioRecorder(){}
	
	public static AudioRecorder getInstance(){
		return instance;
	}
	
	public void setListener(RecorderCallback listener){
		this.listener = listener;
	}
	
	public void start(){
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			try {
				// The file name is sk_ plus the current milliseconds, so each start gets a new
				// name.
				outputFile = new File(AppUtils.getRecorderDir(),"sk_" + System.currentTimeMillis() + ".txt");
				recorder = new MediaRecorder();
				recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				
				recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
				recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
				recorder.setOutputFile(outputFile.getAbsolutePath());
				recorder.prepare();
				recorder.start();
				if(listener != null){
					listener.onStart();
				}
			} catch (IOException e) {
				e.printStackTrace();
				recorder.release();
			}
		}
	}
	
	public void stop(){
		if(recorder != null){
			try {
				recorder.stop();
			} catch (Exception e) {
			}
				recorder.release();
				if(listener != null){
					listener.onStop(outputFile);
				}
		}
		
	}
	
	
	public String getOutputPath(){
		if(outputFile.exists()){
			return outputFile.getAbsolutePath();
		}
		return null;
	}
	
	public void deleteOutput(){
		if(outputFile.exists()){
			outputFile.delete();
		}
	}
	
}
