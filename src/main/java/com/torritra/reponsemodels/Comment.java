package com.torritra.reponsemodels;

import java.io.Serializable;

public class Comment implements Serializable {

}
