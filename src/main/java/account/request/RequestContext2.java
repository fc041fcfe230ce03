/*
 * Mutable per-request state: the RequestParams plus phone, code, captcha, ticket and password
 * fields; retryCount starts at zero.
 */
package account.request;

public class RequestContext2 {
    public String phone;
    public String nonce;
    public String captcha;
    public String code;
    public RequestParams params;
    public String ticket;
    public String password;
    public int retryCount = 0;

    public RequestContext2(RequestParams params) {
        this.params = params;
    }
}
