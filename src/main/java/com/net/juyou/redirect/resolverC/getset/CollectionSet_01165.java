/*
 * Describes a favourite as a LitePal-backed record, with a getter and setter for each field. It
 * stores the owner, the type, the source user with their name and photo, the time, the text
 * content, and the ids of saved photos, voice clips and videos. It mirrors CollectionInfo but uses
 * different types: user_id is an int and collection_type is a String. It is not Serializable, so
 * it cannot be put into an Intent as a Serializable extra.
 */
package com.net.juyou.redirect.resolverC.getset;

import java.util.Date;

import org.litepal.crud.LitePalSupport;

public class CollectionSet_01165 extends LitePalSupport {
    /**
     * LitePal maps a field named id to the table's generated row key.
     */
    private int id;
    private int user_id;
    //收藏类型
    private String collection_type;
    //被收藏的来源用户id
    private String be_from_user;
    //收藏时间
    private Date collection_time;
    //收藏的内容
    private String content;
    //被收藏的图片ids
    private String photo_id;
    //被收藏的录音ids
    private String voice_id;
    //被收藏的视频ids
    private String video_id;
    //被收藏的来源用户姓名
    private String be_from_user_name;
    //被收藏的来源用户头像
    private String be_from_user_photo;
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Several ids share this one String, and the class does no splitting or joining; voice_id and
     * video_id are handled the same way.
     */
    public String getPhoto_id() {
        return photo_id;
    }

    public void setPhoto_id(String photo_id) {
        this.photo_id = photo_id;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getVoice_id() {
        return voice_id;
    }

    public void setVoice_id(String voice_id) {
        this.voice_id = voice_id;
    }

    /**
     * Returned as a String, whereas CollectionInfo keeps the collection type as an int, so
     * comparing the two needs a conversion.
     */
    public String getCollection_type() {
        return collection_type;
    }

    public void setCollection_type(String collection_type) {
        this.collection_type = collection_type;
    }
}
