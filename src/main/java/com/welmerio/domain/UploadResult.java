package com.welmerio.domain;

import java.io.Serializable;

/**
 * 文件上传结果
 */
public class UploadResult implements Serializable {

    private static final long serialVersionUID = -5830541009563707713L;

    private String url;
    private String thumbnail;

    public UploadResult() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

}
