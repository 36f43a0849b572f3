package com.torritra.reponsemodels;

import java.io.Serializable;

public class CommunityFunctionality implements Serializable {

}
