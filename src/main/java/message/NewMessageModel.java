package message;

import n0.a_2;
import n0.c_2;

/**
 * @desc: 消息
 */
public class NewMessageModel{

    //类型
    @a_2
    @c_2("messageType")
    private String messageType;

    //消息内容
    @a_2
    @c_2("text")
    private String text;

    //消息id
    @a_2
    @c_2("id")
    private String messageId;

    //时间戳
    @a_2
    @c_2("timestamp")
    private String timestamp;

    /**
     * author is always printed as null. This class has no such field.
     */
    @Override
    public String toString() {
        return "NewMessageModel{" +
                "messageType='" + messageType + '\'' +
                ", text='" + text + '\'' +
                ", id='" + messageId + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", author=" + null +
                '}';
    }
}
