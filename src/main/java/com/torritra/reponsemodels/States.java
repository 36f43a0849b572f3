package com.torritra.reponsemodels;

import java.io.Serializable;

public class States implements Serializable {

}
