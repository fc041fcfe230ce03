/*
 * Result value whose codes start at -1 and message as empty until set; toString leaves out
 * timestamp.
 */
package app.result2;

public class Result2 {
	public int code = -1; //默认返回的内容
	public int detailCode = -1; //默认返回的
	public String message = "";
	public long timestamp;

	@Override
	public String toString() {
		return "Result{" +
			"mCode=" + code +
			", mDetailCode=" + detailCode +
			", mMessage='" + message + '\'' +
			'}';
	}
}
