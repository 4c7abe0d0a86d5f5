/*
 * Room table row for a locally stored post, holding the user, text content, location, image list
 * string, and video path and name.
 */
package app.entity;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * <p>本地实体</p>
 */
@Entity(indices = {@Index(value = "funType", unique = true)})
public class FunInfoEntity {

    // Room treats 0 as unset and assigns a new id on insert.
    @PrimaryKey(autoGenerate = true)
    public int id;

    /**
     * 用户ID
     */
    public String userId;

    /**
     * 圈子内容
     */
    public String funContent;

    // The unique index on funType allows at most one row per value; as a boxed Long it may be
    // null.
    public Long funType;

    /**
     * 地址
     */
    public String location;

    public String imageList;

    /**
     * 发表视频地址
     */
    public String videoPath;

    /**
     * 视频名称
     */
    public String videoName;

    @Override
    public String toString() {
        return "LocalFunInfo{" +
                "id=" + id +
                ", userId='" + userId + '\'' +
                ", funContent='" + funContent +
                funType +
                ", location='" + location + '\'' +
                ", imageList='" + imageList + '\'' +
                ", videoPath='" + videoPath +
                videoName + '\'' +
                '}';
    }
}
