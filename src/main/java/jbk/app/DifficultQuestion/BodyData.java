package jbk.app.DifficultQuestion;

//Body 내용을 저장 하는 클래스
class BodyData {
	int nId;

	String sDam;
    int nImg;

	/**
	 * Stays null until body text is assigned.
	 */
	String sBody = null;
}
