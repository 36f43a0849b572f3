package com.torritra.reponsemodels;

import java.io.Serializable;

public class Faq implements Serializable {

}
