package comm.freddon.upyun.api.utils;

/** Stand-in for the cloud-storage client's error: a failed form upload or policy. */
public class UpYunException extends Exception {

	public UpYunException(String message) {
		super(message);
	}
}
