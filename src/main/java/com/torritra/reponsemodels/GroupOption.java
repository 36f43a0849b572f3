package com.torritra.reponsemodels;

import java.io.Serializable;

public class GroupOption implements Serializable {

}
