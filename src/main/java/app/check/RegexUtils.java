package app.check;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.util.regex.Pattern;

public class RegexUtils {

    /**
     * 正则校验
     * @param regex 正则
     * @param input 校验输入
     * @return  是否匹配
     */
    public  static boolean matches(String regex, CharSequence input){
        AppMethodBeat.i(16438);
        boolean result =input != null && input.length() > 0 && Pattern.matches(regex, input);
        AppMethodBeat.o(16438);
        return result;
    }

    /**
     * 检查 中文校验
     * @param input input
     * @return 符合返回true
     */
    public static boolean isChinese(CharSequence input){
        AppMethodBeat.i(16437);
         boolean  result=RegexUtils.matches("^[\\u4e00-\\u9fa5]+$",input);
        AppMethodBeat.o(16437);
        return result;
    }




}
