/*
 * Gson model for one message; all four fields carry @Expose, so a Gson built to skip unexposed
 * fields still keeps them.
 */
package message;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * @desc: 消息
 */
public class NewMessageModel{

    //类型
    @Expose
    @SerializedName("messageType")
    private String messageType;

    //消息内容
    @Expose
    @SerializedName("text")
    private String text;

    //消息id
    @Expose
    @SerializedName("id")
    private String messageId;

    //时间戳
    @Expose
    @SerializedName("timestamp")
    private String timestamp;

    @Override
    public String toString() {
        // Prints messageId under the name id, and author is always printed as null.
        return "NewMessageModel{" +
                "messageType='" + messageType + '\'' +
                ", text='" + text + '\'' +
                ", id='" + messageId + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", author=" + null +
                '}';
    }
}
