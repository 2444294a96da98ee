/*
 * Keeps process-wide static lists and counters for web-socket messages, shared by every caller.
 * Three checks compare an incoming entry's ss, sg or st value against the entries already stored.
 */
package com.teldeto.android.bean;

import java.util.ArrayList;
import java.util.List;

public class PublicWebSocketData {

	public static  List<WebSocketEnty.ResultEntity>allDirtySignalDataList=new ArrayList<WebSocketEnty.ResultEntity>();
	public static  List<WebSocketEnty.ResultEntity>allDirtyGoodDataList=new ArrayList<WebSocketEnty.ResultEntity>();
	public static  List<WebSocketEnty.ResultEntity>publicListData=null;
	public static  List<WebSocketEnty.ResultEntity>allGroupChatListData=new ArrayList<WebSocketEnty.ResultEntity>();
	public static  List<WebSocketEnty.ResultEntity>SignalListData=new ArrayList<WebSocketEnty.ResultEntity>();
	public static  List<WebSocketEnty.ResultEntity>GoodListData=new ArrayList<WebSocketEnty.ResultEntity>();
	public static  List<WebSocketEnty.ResultEntity>answerList=new ArrayList<WebSocketEnty.ResultEntity>();

	public static  int inChatListSize=0;
	public static  int outChatListSize=0;
	public static  String plan_id;
	public static long timestamp = 0;
	public static long timeStart = 0;
	public static int in_chat_times;


	/**
	 * Returns true if any stored entry's ss is at least temp's. With stored 3 and 5, temp 4
	 * returns true, while temp 6 appends every entry of publicListData and returns false, so
	 * publicListData must be non-null by then.
	 */
	public static boolean isADirtySignalData(WebSocketEnty.ResultEntity temp){

		if(allDirtySignalDataList.size()!=0){
			for(int i=0;i<allDirtySignalDataList.size();i++){
				if(allDirtySignalDataList.get(i).getSs()>=temp.getSs()){
					return  true;
				}
			}
			allDirtySignalDataList.addAll(publicListData);
			return  false;
		}else{
			allDirtySignalDataList.addAll(publicListData);
			return  false;
		}



	}

	/**
	 * Runs the same check on sg against allDirtyGoodDataList, and appends publicListData in the
	 * same way whenever it returns false.
	 */
	public static boolean isADirtyGoodData(WebSocketEnty.ResultEntity temp){

		if(allDirtyGoodDataList.size()!=0){
			for(int i=0;i<allDirtyGoodDataList.size();i++){
				if(allDirtyGoodDataList.get(i).getSg()>=temp.getSg()){
					return  true;
				}
			}
			allDirtyGoodDataList.addAll(publicListData);
			return  false;
		}else{
			allDirtyGoodDataList.addAll(publicListData);
			return  false;
		}
	}

	/**
	 * Returns true only when allGroupChatListData is empty or temp's st is strictly above every
	 * stored st. With stored 7 and 9, temp 9 gives false and temp 10 gives true; nothing is added
	 * to the list.
	 */
	public static boolean isTextMaxId(WebSocketEnty.ResultEntity temp){

		if(allGroupChatListData.size()!=0){
			for(int i=0;i<allGroupChatListData.size();i++){
				if(allGroupChatListData.get(i).getSt()>=temp.getSt()){
					return  false;
				}
			}
			return  true;
		}else{
			return  true;
		}



	}




}
