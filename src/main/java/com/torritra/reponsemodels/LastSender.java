package com.torritra.reponsemodels;

import java.io.Serializable;

public class LastSender implements Serializable {

}
