// Part of the replacement HTTP backend (stubs/server): VodOps; see BackendServer.
package com.net.juyou.stubs.http;

import java.util.Arrays;
import java.util.Map;

import static com.net.juyou.stubs.http.Json.obj;

/**
 * The Aliyun VOD API's replacement (the app's AliApiUtil sends GET {juyou.vod.url}?Action=..&..;
 * point juyou.vod.url at {backend}/vod). The signature is not checked. A video is a file of the
 * store named after its id: CreateUploadVideo hands out a fresh id with the upload address the
 * upload stand-in posts the file to (the upload servlet, told the id), GetVideoInfo / GetPlayInfo
 * answer for a stored video (its play URL is the stored file's) and InvalidVideo.NotFound before.
 * No cover is made and no duration is read: CoverURL is "" and Duration "0".
 */
final class VodOps {
    private VodOps() { }

    static void register(BackendServer s) {
        Store st = s.store;
        String sv = "vod";

        s.op(sv, "CreateUploadVideo", r -> {
            String id = "vod" + st.seq();
            return obj("RequestId", id, "VideoId", id,
                    "UploadAddress", r.base + "/uiface/HUploadFileServlet_photo?VideoId=" + id,
                    "UploadAuth", id);
        });
        s.op(sv, "GetVideoInfo", r -> {
            String file = file(st, r.query.get("VideoId"));
            if (file == null) return obj("Code", "InvalidVideo.NotFound");
            return obj("Video", obj("VideoId", r.query.get("VideoId"), "Title", file, "CoverURL", "", "Duration", "0"));
        });
        s.op(sv, "GetPlayInfo", r -> {
            String file = file(st, r.query.get("VideoId"));
            if (file == null) return obj("Code", "InvalidVideo.NotFound");
            return obj("VideoBase", obj("VideoId", r.query.get("VideoId"), "CoverURL", "", "Duration", "0"),
                    "PlayInfoList", obj("PlayInfo", Arrays.asList(obj("Format", "mp4", "PlayURL", r.base + "/img/" + file))));
        });
    }

    /** The stored file of a video (named id.ext by the upload servlet), null when none was uploaded. */
    private static String file(Store st, String id) {
        for (Map.Entry<String, byte[]> f : st.files.entrySet())
            if (id != null && f.getKey().startsWith(id + ".")) return f.getKey();
        return null;
    }
}
