/*
 * Read-only description of one app item: id, name, icon, link, type fields, text, counters and
 * timestamps, every one held as a String. There are no setters, so each field stays null unless
 * filled by reflection.
 */
package com.ixnefen.psychology.model.user.app;

public class Data {
	
    private String id;
    private String name;
    private String icon;
    private String link;
    private String type;
    private String intro;
    private String title;
    private String applyto;
    /**
     * level, clicks and status are Strings too, so comparisons or arithmetic on them need parsing
     * first.
     */
    private String level;
    private String clicks;
    /**
     * type, stype and app_type are three separate fields, and nothing here relates them.
     */
    private String stype;
    private String addtime;
    private String updatetime;
    private String status;
    private String app_type;
    
	public String getId() {
		return id;
	}
	
	public String getName() {
		return name;
	}
	
	public String getIcon() {
		return icon;
	}
	
	public String getLink() {
		return link;
	}
	
	public String getType() {
		return type;
	}
	
	public String getIntro() {
		return intro;
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getApplyto() {
		return applyto;
	}
	
	public String getLevel() {
		return level;
	}	
	
	public String getClicks() {
		return clicks;
	}

	public String getStype() {
		return stype;
	}
	
	public String getAddtime() {
		return addtime;
	}
	
	public String getUpdatetime() {
		return updatetime;
	}
	
	public String getStatus() {
		return status;
	}

	public String getApp_type() {
		return app_type;
	}
}
