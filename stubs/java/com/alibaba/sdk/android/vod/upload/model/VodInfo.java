// Stand-in for the Aliyun VOD upload SDK's com.alibaba.sdk.android.vod.upload.model.VodInfo (not
// served by a registry): the description given with a file to upload. The stand-in upload sends
// only the file, so these values are kept with the file and not sent.
package com.alibaba.sdk.android.vod.upload.model;

import java.util.List;

public class VodInfo {

    private String title;
    private String desc;
    private Integer cateId;
    private Boolean isProcess;
    private String coverUrl;
    private List<String> tags;
    private Boolean isShowWaterMark;
    private Integer priority;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setCateId(Integer cateId) {
        this.cateId = cateId;
    }

    public void setIsProcess(Boolean isProcess) {
        this.isProcess = isProcess;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setIsShowWaterMark(Boolean isShowWaterMark) {
        this.isShowWaterMark = isShowWaterMark;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }
}
