/*
 * Holds the shared base address and the success code, 100, for the mail API.
 */
package zenmeto.cn.powerbabe.mail.model.api;

public interface Api {
    String APP_DOMAIN = "https://api.example/";


    int REQUEST_SUCCESS = 100;

}
