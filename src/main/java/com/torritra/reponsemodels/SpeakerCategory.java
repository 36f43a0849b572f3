package com.torritra.reponsemodels;

import java.io.Serializable;

public class SpeakerCategory implements Serializable {

}
