package com.torritra.reponsemodels;

import java.io.Serializable;

public class SelectedOption implements Serializable {

}
