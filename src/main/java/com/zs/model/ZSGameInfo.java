/*
 * Game record that ZSSdkProxy builds from page JSON with fastjson; customData starts as an empty
 * string, so it is non-null when the key is absent.
 */
package com.zs.model;

import java.io.Serializable;

public class ZSGameInfo implements Serializable {
    public int status;
    public String id;
    public String pkgName;
    public String name;
    public String icon;
    public String des;
    public String downUrl;
    public String h5Url;

    public String customData = "";
    public int page;      //上一个页面
    public String logId;

    public int orientation;

}
