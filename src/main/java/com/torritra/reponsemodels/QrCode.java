package com.torritra.reponsemodels;

import java.io.Serializable;

public class QrCode implements Serializable {

}
