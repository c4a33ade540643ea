/*
 * A Theme subclass that reports type code 1, so Theme.changeCursorToTheme rebuilds a stored row as
 * a LocalTheme. It keeps a system-theme flag and a list of integer preview resource ids. Both move
 * in and out of the extend_data JSON: getExtendData adds its keys on top of whatever the parent
 * produced, and parseExtendData reads them back.
 */
package com.drarivik.launcher.theme;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalTheme extends Theme {

	@Override
	public int getThemeType() {
		//本地主题类型
		return 1;
	}

	@Override
	public String getExtendData() {
		//根据父类获取自定义数据
		String data = super.getExtendData();
		JSONObject json = null;
		// If the parent's data is null or not valid JSON, json stays null and a fresh object is
		// used, so parent keys are dropped only when they cannot be parsed.
		if(data != null){
			try {
				json = new JSONObject(data);
			} catch (JSONException e) {
			}
		}
		//LocalTheme自定义数据添加
		if(json == null){
			json = new JSONObject();
		}
		//isSystemTheme
		try {
			json.put("isSystemTheme", isSystemTheme);
			//preview ResourceIds
			if(preViewImageResources != null && preViewImageResources.size() > 0){
				JSONArray array = new JSONArray();
				for(Integer preView : preViewImageResources){
					array.put(preView);
				}
				json.put("preview", array);
			}
		} catch (JSONException e) {
		}
		//返回
		return json.toString();
	}

	@Override
	public void parseExtendData(String data) {
		//父类解析
		super.parseExtendData(data);
		//LocalTheme自定义项解析
		JSONObject json = null;
		// Invalid JSON leaves both fields untouched. Parsed ids are appended to any already in the
		// list. A non-integer element throws mid-loop, keeping only the ids added before it.
		if(data != null){
			try {
				json = new JSONObject(data);
				this.isSystemTheme = json.optBoolean("isSystemTheme",false);
				JSONArray preViewArray = json.optJSONArray("preview");
				if(preViewArray != null && preViewArray.length() > 0){
					if(this.preViewImageResources == null){
						this.preViewImageResources = new ArrayList<Integer>();
					}
					int length = preViewArray.length();
					for(int i = 0; i < length; i++)
						this.preViewImageResources.add(preViewArray.getInt(i));
				}
			} catch (JSONException e) {
			}
		}		
	}

	private static final long serialVersionUID = 1276979186430892418L;
   
    private List<Integer> preViewImageResources = new ArrayList<Integer>();
    public boolean isSystemTheme = false;
    
    /**
     * Returns the first preview id, or 0 when the list is empty.
     */
    public int getThumbResourId(){
    	return this.preViewImageResources.size() > 0 ? this.preViewImageResources.get(0) : 0;
    }
	
   public List<Integer> getPreViewImageResources() {
       return preViewImageResources;
   }
}
