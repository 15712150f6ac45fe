// Stand-in for the UC game SDK, which no registry serves: the listener its calls answer through.
package cn.uc.gamesdk;

public interface UCCallbackListener<T> {
    void callback(int code, T data);
}
