/*
 * Holds the document-workflow endpoint URLs as static strings, which stay null until initDocument
 * fills them. initDocument builds each URL by appending a fixed path to APP_IP15, so it must run
 * after APP_IP15 holds the server base. If APP_IP15 is still null then, Java string concatenation
 * yields URLs that start with "null".
 */
package com.cytalin.coldChainLogistics.config;

/**
 * APP_IP15, used below, comes from HttpConfig through this inheritance.
 */
public class DocumentHttpConfig extends HttpConfig {

	/**收文正式公文列表*/
	public static String DOCUMENT_MY_RECEIVER_LIST;
	/**发文正式公文列表*/
	public static String DOCUMENT_GETSENDDOCLIST;
	/**发文正式公文保存*/
	public static String DOCUMENT_GETSENDDOCLIST_OFFICIALDOCSEND;
	/**收文正式公文保存*/
	public static String DOCUMENT_GETRECEIVERLIST_OFFICIALDOCSEND;
	/**发文正式公文处理*/
	public static String DOCUMENT_GETSENDDOCLIST_DETAIL;
	/**获取发文正式公文流程线的*/
	public static String DOCUMENT_GETSENDPROCESSSELECT;
	/**根据type获取公文类型的*/
	public static String DOCUMENT_GETSENDDICTINFO;
	/**上传文件*/
	public static String DOCUMENT_UPLOADFILE;
	/**发文正式公文阅文列表*/
	public static String DOCUMENT_OFFICIALSENDREADLIST;
	/**发文正式公文阅文详情*/
	public static String DOCUMENT_OFFICIALSENDREADDETAIL;
	/**发文审批列表*/
	public static String DOCUMENT_SENDAPPROVALLIST;
	/**发文已办列表*/
	public static String DOCUMENT_SENDHAVEDONELIST;
	/**已办列表退任务*/
	public static String DOCUMENT_SENDAPPROVALABORTTASK;
	/**已办列表详情*/
	public static String DOCUMENT_GETPPROVALLIST_DETAIL;
	/**审批任务*/
	public static String DOCUMENT_SENDAPPROVALTASK;
	/**接受流程任务*/
	public static String DOCUMENT_SENDCLAIMTASK;
	/**已阅*/
	public static String DOCUMENT_SENDCLAIMTASKREAD;
	/**收文正式公文列表*/
	public static String DOCUMENT_RECEIVER_LIST;
	/**发送阅读人*/
	public static String DOCUMENT_SEND_READER_ADD;
	/**收文阅文列表*/
	public static String DOCUMENT_RECEIVER_READ_LIST;
	/**收文正式公文处理详情*/
	public static String DOCUMENT_GETRECEIVEROCLIST_DETAIL;
	/**收文已办列表详情*/
	public static String DOCUMENT_GETRECEIVEROCHAVEDONELIST_DETAIL;
	/** 收文阅文详情的  */
	public static String DOCUMENT_RECEIVERREADFORM_LIST;
	/** 收文审批列表的  */
	public static String DOCUMENT_RECEIVERAPPROVALLIST;
	/** 收文已办列表的  */
	public static String DOCUMENT_RECEIVERHAVEDONELIST;
	
	
	
	/**
	 * Reads APP_IP15 at call time, so each field reflects the base value present when this runs;
	 * every line is a plain reassignment, so calling it again after the base changes rebuilds all
	 * URLs.
	 */
	public static void initDocument() {
		
		// Same path as DOCUMENT_RECEIVER_LIST below, so both fields hold an identical URL.
		DOCUMENT_MY_RECEIVER_LIST=APP_IP15+"/h5/get/officialReceList";
		DOCUMENT_GETSENDDOCLIST=APP_IP15+"/h5/get/officialSendList";
		DOCUMENT_GETSENDDOCLIST_OFFICIALDOCSEND=APP_IP15+"/h5/post/saveSendDocForm";
		DOCUMENT_GETRECEIVERLIST_OFFICIALDOCSEND=APP_IP15+"/h5/post/saveReceDocForm";
		DOCUMENT_GETSENDDOCLIST_DETAIL=APP_IP15+"/h5/get/officialSendForm";
		DOCUMENT_GETSENDPROCESSSELECT=APP_IP15+"/h5/get/processSelect";
		DOCUMENT_GETSENDDICTINFO=APP_IP15+"/h5/get/dictInfo";
		// Unlike the other endpoints, the upload path sits under /web/official/common rather than
		// /h5.
		DOCUMENT_UPLOADFILE=APP_IP15+"/web/official/common/uploadFile";
		DOCUMENT_OFFICIALSENDREADLIST=APP_IP15+"/h5/get/officialSendReadList";
		DOCUMENT_OFFICIALSENDREADDETAIL=APP_IP15+"/h5/get/officialSendReadForm";
		DOCUMENT_SENDAPPROVALLIST=APP_IP15+"/h5/get/officialSendApprovalList";
		DOCUMENT_SENDHAVEDONELIST=APP_IP15+"/h5/get/officialSendHaveDoneList";
		DOCUMENT_SENDAPPROVALABORTTASK=APP_IP15+"/h5/post/abortTask";
		// Resolves to the same path as DOCUMENT_GETRECEIVEROCHAVEDONELIST_DETAIL.
		DOCUMENT_GETPPROVALLIST_DETAIL=APP_IP15+"/h5/get/officialReceHaveDoneForm";
		DOCUMENT_SENDAPPROVALTASK=APP_IP15+"/h5/post/approvalTask";
		DOCUMENT_SENDCLAIMTASK=APP_IP15+"/h5/post/claimTask";
		DOCUMENT_SENDCLAIMTASKREAD=APP_IP15+"/h5/post/readOfficialDoc";
		DOCUMENT_RECEIVER_LIST=APP_IP15 + "/h5/get/officialReceList";
		DOCUMENT_SEND_READER_ADD=APP_IP15 + "/h5/post/distributeDoc";
		DOCUMENT_RECEIVER_READ_LIST=APP_IP15 + "/h5/get/officialReceReadList";
		DOCUMENT_GETRECEIVEROCLIST_DETAIL=APP_IP15 + "/h5/get/officialReceForm";
		DOCUMENT_GETRECEIVEROCHAVEDONELIST_DETAIL=APP_IP15 + "/h5/get/officialReceHaveDoneForm";
		DOCUMENT_RECEIVERREADFORM_LIST=APP_IP15 + "/h5/get/officialReceReadForm";
		DOCUMENT_RECEIVERAPPROVALLIST = APP_IP15 + "/h5/get/officialReceApprovalList";
		DOCUMENT_RECEIVERHAVEDONELIST = APP_IP15 + "/h5/get/officialReceHaveDoneList";
	}

}
