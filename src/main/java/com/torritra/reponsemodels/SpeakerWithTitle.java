package com.torritra.reponsemodels;

import java.io.Serializable;

public class SpeakerWithTitle implements Serializable {

}
