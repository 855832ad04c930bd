/*
 * Holds one saved favourite: the owner, the favourite's type and the time it was saved, its
 * content, and the name and photo of the user it came from, plus a video picture. Extending
 * LitePal's LitePalSupport lets an instance be saved to and queried from the local database
 * through LitePal. Being Serializable lets it travel in an Intent or Bundle extra.
 */
package com.net.juyou.redirect.resolverC.getset;

import java.io.Serializable;
import java.util.Date;

import org.litepal.crud.LitePalSupport;

public class CollectionInfo extends LitePalSupport implements Serializable {
    private String video_pic;

    public String getVideo_pic() {
        return video_pic;
    }

    public void setVideo_pic(String video_pic) {
        this.video_pic = video_pic;
    }

    /**
     * LitePal uses a field named id as the row key and fills it in when the record is saved.
     */
    private int id;
    /**
     * Kept as a String here, while CollectionSet_01165 stores user_id as an int, so values must be
     * converted when copying between the two.
     */
    private String user_id;
    //收藏类型
    private int collection_type;
    //被收藏的来源用户id
    private String be_from_user;
    //收藏时间
    private Date collection_time;
    //被收藏的来源用户姓名
    private String be_from_user_name;
    //收藏的内容
    private String content;
    //被收藏的来源用户头像
    private String be_from_user_photo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCollection_type() {
        return collection_type;
    }

    public void setCollection_type(int collection_type) {
        this.collection_type = collection_type;
    }

    public String getBe_from_user() {
        return be_from_user;
    }

    public void setBe_from_user(String be_from_user) {
        this.be_from_user = be_from_user;
    }

    public Date getCollection_time() {
        return collection_time;
    }

    public void setCollection_time(Date collection_time) {
        this.collection_time = collection_time;
    }

    public String getBe_from_user_name() {
        return be_from_user_name;
    }

    public void setBe_from_user_name(String be_from_user_name) {
        this.be_from_user_name = be_from_user_name;
    }

    public String getBe_from_user_photo() {
        return be_from_user_photo;
    }

    public void setBe_from_user_photo(String be_from_user_photo) {
        this.be_from_user_photo = be_from_user_photo;
    }
}
