package com.torritra.reponsemodels;

import java.io.Serializable;

public class ViewAndDownloadsAnalytics implements Serializable {

}
