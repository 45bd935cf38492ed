package cn.zensaro.biz.conversation2;

import cn.zensaro.core.log.Logger2;
import cn.zensaro.core.task.Continuation;
import cn.zensaro.core.task.Task;

final class ConversationStore$3 implements Continuation {

    private static final String s[];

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
                        key = 61;
                        break;
                    case 1:
                        key = 94;
                        break;
                    case 2:
                        key = 116;
                        break;
                    case 3:
                        key = 93;
                        break;
                    default:
                        key = 36;
                        break;
                }
                chars[index] = (char) (key ^ chars[index]);
                index++;
            } while (index < length);
            strings[entry] = new String(chars).intern();
        }
        s = strings;
    }

    @Override
    public final Object then(Task task)
        throws Exception
    {
        Logger2.debug(s[0], (new StringBuilder()).append(s[1]).append(((Integer) task.getResult()).intValue() > 0).toString());
        return ((Integer) task.getResult()).intValue() > 0;
    }
}
