// Stand-in for RxJava 1's Exceptions.throwIfFatal (renamed).
package o;

public class d_2 {
    public static void e(Throwable t) {
        // Only these two are rethrown; RxJava's throwIfFatal also rethrows ThreadDeath and its own
        // OnError and OnCompleted failure exceptions.
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        }
        if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }
}
