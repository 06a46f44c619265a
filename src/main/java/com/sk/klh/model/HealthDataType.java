/*
 * Lists the kinds of health measurement; toString gives each kind's Chinese display name in place
 * of the constant name, so a constant can go straight into UI text.
 */
package com.sk.klh.model;

public enum HealthDataType {
	
	BLOOD_PRESS,
	BLOOD_SUGAR,
	BLOOD_OXYGEN,
	ECG, 
	WEIGHT, 
	FAT,
	PLUSE,
	TEMPERTURE;
	
	@Override
	public String toString(){
		
		if(this == BLOOD_PRESS){
			return "血压";
		} else if(this == BLOOD_SUGAR){
			return "血糖";
		} else if(this == BLOOD_OXYGEN){
			return "血氧";
		} else if(this == ECG){
			return "心电";
		} else if(this == WEIGHT){
			return "体重";
		} else if(this == FAT){
			return "脂肪";
		} else if(this == PLUSE){
			return "脉搏";
		} else if(this == TEMPERTURE){
			return "体温";
		} else{
			return "";
		}
	}
	
}
