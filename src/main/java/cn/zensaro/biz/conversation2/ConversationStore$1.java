package cn.zensaro.biz.conversation2;

import android.content.ContentValues;

import cn.zensaro.biz.chatroom.Conversation2;
import cn.zensaro.core.task.Continuation;
import cn.zensaro.core.task.Task;

final class ConversationStore$1 implements Continuation {

    private static final String s[];
    final ContentValues values;
    final Conversation2 conversation;

    static
    {
        String[] strings = new String[2];
        for (int entry = 0; entry < strings.length; entry++) {
            char[] chars = "".toCharArray();
            int length = chars.length;
            int index = 0;
            // each character is XOR-ed with a five-value key
            do {
                int key;
                switch (index % 5) {
                    case 0:
                        key = 23;
                        break;
                    case 1:
                        key = 90;
                        break;
                    case 2:
                        key = 118;
                        break;
                    case 3:
                        key = 61;
                        break;
                    default:
                        key = 85;
                        break;
                }
                chars[index] = (char) (key ^ chars[index]);
                index++;
            } while (index < length);
            strings[entry] = new String(chars).intern();
        }
        s = strings;
    }

    ConversationStore$1(ContentValues contentvalues, Conversation2 conversation2)
    {
        values = contentvalues;
        conversation = conversation2;
    }

    @Override
    public final Object then(Task task)
        throws Exception
    {
        return ((Boolean) task.getResult()).booleanValue() ? AsyncSqlHelper.updateAsync(s[0], values, s[1], new String[0])
                : AsyncSqlHelper.insertAsync(s[0], values).continueWith(new ConversationStore$1$1(this));
    }
}
