package com.torritra.reponsemodels;

import java.io.Serializable;

public class LikedBy implements Serializable {

}
