/*
 * Formats the current thread's stack as one "class.method:line" line per frame, skipping the first
 * five entries. A frame whose fields fail to read repeats the previous frame's values, and any
 * other failure returns the text built so far.
 */
package jaldalix.optional.union;

@ObfuscationKeep
public class StackTraceUtils {

    public static String getCallerStack(){
        String stack = "";
        try{
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            String className ="";
            int line = 0;
            String methodName = "";
            for (int i=5; i<elements.length; i++){
                try{
                    className = elements[i].getClassName();
                    methodName = elements[i].getMethodName();
                    line = elements[i].getLineNumber();
                }catch (Throwable t){
                }
                stack += className+"."+methodName+":"+line+"\n";
            }
        }catch (Throwable t){
        }
        return stack;
    }
}
