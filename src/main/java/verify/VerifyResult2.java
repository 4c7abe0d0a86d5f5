package verify;

/**
 * The result of a passed slide captcha: the rid that the next verify-code request carries.
 */
public class VerifyResult2 {
    public String rid;
}
