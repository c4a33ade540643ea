/*
 * Runs ad-related messages on the looper given at construction and acts on the shared
 * AdRequestManager by message code. Code 3 clears its lists, code 4 clears them and then issues
 * fresh requests, and codes 5 and 6 switch its enabled flag on and off. Code 1 carries a
 * ScreenSaverState but triggers no action, and other codes are ignored.
 */
package com.drarivik.screensavernew.business;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talvelor.util.PlaceIdHolder;
import com.drarivik.screensavershared.dependence.DependenceHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告请求相关的消息处理类
 */
final class ScreenSaverHandler extends Handler {
	
	/** 广告管理类 */
	private AdRequestManager controller;

    /**
     * 构造函数
     * @param manager 广告管理类
     * @param looper 消息循环器
     */
    ScreenSaverHandler(AdRequestManager manager, Looper looper) {
        super(looper);
        this.controller = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        // A null message skips both the switch and the base-class call; every non-null message,
        // whatever its code, still reaches Handler.handleMessage afterwards.
        if (msg != null) {
		      switch (msg.what) {
		      case 1:
		          final ScreenSaverState state = (ScreenSaverState) msg.obj;
		          if (state != null) {
		        	  // 暂无处理
		          }
		          break;
		      case 3:
		          controller.resetLists();
		          break;
		      case 4:
		    	  //重置列表
		    	  controller.resetLists();
		    	  //请求广告
		    	  List<Integer> placeTypes = new ArrayList<>();
		    	  // The place-id generator is refreshed once per batch, before any of the requests
		    	  // below are issued.
		    	  PlaceIdHolder.placeIdGenerator.refresh();
		    	  placeTypes.add(Integer.valueOf(3));
		    	  placeTypes.add(Integer.valueOf(4));
		    	  placeTypes.add(Integer.valueOf(5));
		    	  placeTypes.add(Integer.valueOf(6));
		    	  Context context = DependenceHolder.instance.getContext();
		    	  // 每个位置类型发起一次请求
		    	  for (Integer type : placeTypes) {
		    		  // Runs requestAd once for each of the four list entries, so one code-4
		    		  // message produces four calls, each with the same context and a null second
		    		  // argument.
		    		  controller.requestAd(context, null);
		    	  }
		          break;
		      case 5:
		          // Codes 5 and 6 write the manager's enabled field directly, on this handler's
		          // looper thread.
		          controller.enabled = true;
		          break;
		      case 6:
		          controller.enabled = false;
		          break;
		      default:
		      }
		      super.handleMessage(msg);
	    }
    }
}
