package sopra.iui.protocol.apixts;

/**
 * Only compile-time constants live here. Java copies each static final primitive into every class
 * that reads it, so after a value changes every user must be recompiled or it keeps the old
 * number. Several groups reuse the same numbers with different meanings, so a value means
 * something only together with the group or field it belongs to.
 */
public class XTSDefine
{
  /**
   * This is a compile-time constant, so code guarded by if (DEBUG) is dropped by the compiler
   * while it is false. Turning it on takes a recompile of every class that tests it.
   */
  public static final boolean DEBUG=false;

//Requetes de l'interface XTS

  /**Requetes XTS*/
  public static final short MXTSLogin          = 1;       //Requete "Login"
  public static final short MXTSLogout         = 2;       //Requete "Logout"

  /**
   * Request codes 3 to 9 are not used. Open to Select take 10 to 13, and the batch request is 50.
   */
  public static final short MXTSOpen           = 10;
  public static final short MXTSClose          = 11;
  public static final short MXTSReadRecord     = 12;
  public static final short MXTSSelect         = 13;


  /**Niveaux de trace*/
  public static final short LevelTraceInfo          = 0;
  public static final short LevelTraceInfoParametre = 1;
  public static final short LevelTraceDebug         = 2;

  /**Valeurs par defaut*/
  public static final long XTSDefaultRecordCount = 0;


  /**Erreurs retournees par l'interface XTS*/
  public static final short XTSAPINoError          = 0;
  /**
   * Besides 0 and 1, errors start at 4096, which is 0x1000, and run to 4105 (0x1009). A new
   * specific error would take 4106, and all of them stay well below the short limit of 32767.
   */
  public static final short XTSAPIError            = 1;
  public static final short XTSAPIErrSystem        = 4096;   //Erreur systeme
  public static final short XTSAPIErrIncorrectCode = 4097;   //Code parametre incorrect
  public static final short XTSAPIErrIncorrectType = 4098;   //Type de parametre incorrect
  public static final short XTSAPIErrIncorrectLen  = 4099;   //Longueur de parametre incorrecte
  public static final short XTSAPIErrIncorrectValue= 4100;   //Valeur de parametre incorrecte
  public static final short XTSAPIErrIncorrectIndex= 4101;   //Index d'un tableau incorrect
  public static final short XTSAPIErrInvalidPassword=4102;   //Mot de passe incorrect
  public static final short XTSAPIErrExpiredPassword=4103;   //Mot de passe expire
  public static final short XTSAPIErrUnknownUser   = 4104;   //Nom de l'utilisateur inconnu
  public static final short XTSAPIErrUnknownGroup  = 4105;   //Groupe de securite inconnu


//Types de parametres XTS

  /**Types de parametres XTS*/
  public static final short AXTSTypeNum          =  1;     //Parametre numerique
  public static final short AXTSTypeString       =  2;     //Parametre de type chaine
  public static final short AXTSTypeBinary       =  3;     //Parametre de type binaire
  public static final short AXTSTypeEnum         =  4;     //Valeur enumeree
  public static final short AXTSTypeDate         =  5;     //Date
  public static final short AXTSTypeTime         =  6;     //Heure
  public static final short AXTSTypeBool         =  7;     //Valeur booleenne
  public static final short AXTSTypeBeginContainer= 8;     //Debut de container
  public static final short AXTSTypeEndContainer =  9;     //Fin de container
  public static final short AXTSTypeBeginTable   = 10;     //Debut de tableau
  public static final short AXTSTypeEndTable     = 11;     //Fin de tableau
  public static final short AXTSTypeEncryptedString = 12;  //Chaine ASCII encoder en DES


//Valeurs possibles pour le parametre "condition" dans la requete "Select"

  /**Conditions dans la requete "Select"*/
  public static final short AXTSCondEqual     = 49;  // Parametre recherche egal
  public static final short AXTSCondDifferent = 50;  // parametre recherche different
  public static final short AXTSCondSup   	   = 51;  // Parametre recherche est Strictement > a la valeur donnee en parametre
  public static final short AXTSCondSupEqual  = 52;  // Parametre recherche est > ou = a la valeur donnee en parametre
  public static final short AXTSCondInf 	   = 53;  // Parametre recherche est Strictement < a la valeur donnee en parametre
  public static final short AXTSCondInfEqual  = 54;  // Parametre recherche est < ou = a la valeur donnee en parametre
  public static final short AXTSCondPattern   = 55;  // le parametre *(asterisque) est utilisable pour rechercher une sous chaine de caracteres
  									                                 // le parametre % peut etre employe pour rechercher un seul caractere


//Parametres standard pour les reponses aux requetes XTS

  /**Parametres reponse XTS*/
  public static final short AXTSErrorCode_Code     = 1;         //Code d'erreur XTS
  public static final short AXTSErrorCode_Len      = 3;

  public static final short AXTSErrorMessage_Code  = 2;         //Message d'erreur
  public static final short AXTSErrorMessage_Len   = 80;        //renvoye par l'interface XTS

  public static final short AXTSFirstRecord_Code   = 3;         //Numero du premier enregistrement du bloc
  public static final short AXTSFirstRecord_Len    = 1;

  /**
   * If counts are written as decimal text, 11 positions hold any 32-bit int including its sign:
   * "-2147483648" is 11 characters. The same width of 11 is used for the object handle, the read
   * count, the local catalogue id and the batch byte, retry and record counts.
   */
  public static final short AXTSRecordsCount_Code  = 4;         //Nombre d'enregistrement renvoyes
  public static final short AXTSRecordsCount_Len   = 11;        //par l'interface XTS

  public static final short AXTSObjectHandle_Code  = 5;         //Handle de l'objet CAT ou batch retourne par l'interface de Select
  public static final short AXTSObjectHandle_Len   = 11;

  public static final short AXTSCondition_Code     = 6;         //Condition utilisee pour la select
  public static final short AXTSCondition_Len      = 1;         //Valeur parmi les AXTSCond<Xxx>

  public static final short AXTSView_Code          = 7;         //Vue
  /**
   * A width of 0 appears on View, SelectionMask, Record, RecordSubset, BatchVarSubset and
   * APIVersionTable. These entries set no fixed width here.
   */
  public static final short AXTSView_Len           = 0;

  public static final short AXTSSelectionMask_Code = 8;         //Masque d'ecriture
  public static final short AXTSSelectionMask_Len  = 0;

  public static final short AXTSReadRecordsNumRead_Code = 9;    //Nombre d'enregistrements generes par l'interface de ReadRecords
  public static final short AXTSReadRecordsNumRead_Len  = 11;

  /**
   * This is the only negative code, so it cannot collide with any of the positive field codes. Any
   * code that treats field codes as non-negative, for example as array indexes, has to allow for
   * it.
   */
  public static final short AXTSTable_Code         =-1;         //Tableau
  public static final short AXTSTable_Len          = 1;

/**Parametres generaux de Login*/
  public static final short AXTSMonProfile_Code       = 0x100;  //Profil d'exploitation
  public static final short AXTSMonProfile_Len        = 32;

  public static final short AXTSMonUserName_Code      = 0x101;  //Nom utilisateur
  public static final short AXTSMonUserName_Len       = 32;     //d'exploitation

  public static final short AXTSMonUserPwd_Code       = 0x102;  //Mot de passe
  public static final short AXTSMonUserPwd_Len        = 32;     //d'exploitation

  public static final short AXTSMonUserNewPwd_Code    = 0x103;  //Nouveau mot de passe
  public static final short AXTSMonUserNewPwd_Len     = 32;     //d'exploitation

  public static final short AXTSMonAPIVersion_Code    = 0x104;  //Version de l'interface XTS
  public static final short AXTSMonAPIVersion_Len     = 8;      //lors de la connexion

  public static final short AXTSMonVersion_Code       = 0x105;  //Version du programme XTS
  public static final short AXTSMonVersion_Len        = 8;      //lors de la connexion

  /**
   * Every date field in this file is 8 wide and every time field 6. This holds for the synchro,
   * log, creation, min/max, transfer and commit pairs, and a new date or time pair should keep
   * those widths.
   */
  public static final short AXTSMonSynchroDate_Code   = 0x106;  //Date de synchronisation
  public static final short AXTSMonSynchroDate_Len    = 8;      //applicative

  public static final short AXTSMonSynchroTime_Code   = 0x107;  //Heure de synchronisation
  public static final short AXTSMonSynchroTime_Len    = 6;      //applicative

  public static final short AXTSMonUserGroup_Code     = 0x108;  //Groupe de securite
  public static final short AXTSMonUserGroup_Len      = 32;     //d'exploitation

  /**
   * Codes 0x109 to 0x10c are unused between the user group and this entry.
   */
  public static final short AXTSMonInfo_Code          = 0x10d;  //Nom du produit, version, ...
  public static final short AXTSMonInfo_Len           = 128;    //Produit serveur

  public static final short AXTSMonAPIVersionTable_Code=0x10e;  //Tableau des versions de chaque produit
  public static final short AXTSMonAPIVersionTable_Len=0;       //de l'API avec la version proxy

/**Parametre de reponses de l'interface XTS*/
  public static final short AXTSLogCode_Code          = 0x201;  //+ ou - Interface logit
  public static final short AXTSLogCode_Len           = 1;

  public static final short AXTSLogMessage_Code       = 0x202;  //Message logit complet
  public static final short AXTSLogMessage_Len        = 255;

  public static final short AXTSLogId_Code            = 0x203;  //Identifiant logit (MXT001E ou I)
  public static final short AXTSLogId_Len             = 8;

  public static final short AXTSLogDate_Code          = 0x204;  //Date du message logit
  public static final short AXTSLogDate_Len           = 8;

  public static final short AXTSLogTime_Code          = 0x205;  //Heure du message logit
  public static final short AXTSLogTime_Len           = 6;

  public static final short AXTSLogJavaString_Code         = 0x206;  //Extraction 1 du message logit
  public static final short AXTSLogJavaString_Len          = 1;


/**Parametres generaux pour les interface de Select de CAT et de batch*/

  /**Cles Catalogue*/
  public static final short AXTSCatLocalId_Code       = 0x300;  //Identifiant catalogue
  public static final short AXTSCatLocalId_Len        = 11;     //local


  public static final short AXTSCatGlobalId_Code      = 0x301;  //Identifiant catalogue
  public static final short AXTSCatGlobalId_Len       = 256;    //unique


  public static final short AXTSCatLocalAppli_Code      = 0x302;  //Nom de l'application
  public static final short AXTSCatLocalAppli_Len       = 31;     //du site local intervenant
  							 //dans l'operation

  public static final short AXTSCatRemoteAppli_Code      = 0x303;  //Nom de l'application
  public static final short AXTSCatRemoteAppli_Len       = 31;     //du site distant intervenant
  							 //dans l'operation

  public static final short AXTSCatDirection_Code       = 0x304;  //Sens du transfert
  public static final short AXTSCatDirection_Len        = 1;

  public static final short AXTSCatState_Code           = 0x305;  //Etat du transfert
  public static final short AXTSCatState_Len            = 1;

  public static final short AXTSCatMonitorDiag_Code     = 0x306;  //Diagnostic moniteur
  public static final short AXTSCatMonitorDiag_Len      = 8;

  public static final short AXTSCatProtocolDiag_Code    = 0x307;  //Diagnostic protocole
  public static final short AXTSCatProtocolDiag_Len     = 8;

  public static final short AXTSCatComplementaryDiag_Code = 0x308;  //Diagnostic complementaire
  public static final short AXTSCatComplementaryDiag_Len  = 256;


  public static final short AXTSCatMode_Code            = 0x309;  //Mode de connexion entre
  public static final short AXTSCatMode_Len             = 1;      //les deux sites


  public static final short AXTSCatComment_Code         = 0x30a;  //Commentaire
  public static final short AXTSCatComment_Len          = 80;

  public static final short AXTSCatEndTranferCommitId_Code = 0x30b;  //Identifiant staging area
  public static final short AXTSCatEndTranferCommitId_Len  = 256;


  public static final short AXTSCatUser_Code            = 0x30c;  //User argument
  public static final short AXTSCatUser_Len             = 31;



  //Flux applicatif et virtuel
  public static final short AXTSCatLocalFlowName_Code   = 0x30d;  //Nom du flux applicatif
  public static final short AXTSCatLocalFlowName_Len    = 31;

  public static final short AXTSCatVirtualFlowName_Code   = 0x30e;  //Nom du flux virtuel
  public static final short AXTSCatVirtualFlowName_Len    = 64;

  public static final short AXTSCatVirtualFlowType_Code  = 0x30f;  //Type du flux virtuel
  public static final short AXTSCatVirtualFlowType_Len   = 1;


  //Parametres CFT pour les machines non XTS

  public static final short AXTSCatParmCFT_Code        = 0x310;  //identifiant d'echange
  public static final short AXTSCatParmCFT_Len         = 80;

  public static final short AXTSCatIda_Code            = 0x311;  //zone IDA dans le 92
  public static final short AXTSCatIda_Len             = 48;

  public static final short AXTSCatSAppl_Code          = 0x312;  //zone Sappl dans le 92
  public static final short AXTSCatSAppl_Len           = 48;

  public static final short AXTSCatRAppl_Code          = 0x313;  //zone Rappl dans le 92
  public static final short AXTSCatRAppl_Len           = 48;

  public static final short AXTSCatSUser_Code          = 0x314;  //zone Suser dans le 92
  public static final short AXTSCatSUser_Len           = 31;

  public static final short AXTSCatRUser_Code          = 0x315;  //zone Ruser dans le 92
  public static final short AXTSCatRUser_Len           = 31;

  public static final short AXTSCatFileGroupFlag_Code  = 0x316;  //flag de groupage de fichiers
  public static final short AXTSCatFileGroupFlag_Len   = 1;

  public static final short AXTSCatSelectionFlag_Code  = 0x317;  //flag de selection du fichier
  public static final short AXTSCatSelectionFlag_Len   = 1;

  public static final short AXTSCatDiffusionFlag_Code  = 0x318;  //flag de diffusion
  public static final short AXTSCatDiffusionFlag_Len   = 1;

  public static final short AXTSCatCycleFlag_Code      = 0x319;  //flag de transfert cyclique
  public static final short AXTSCatCycleFlag_Len       = 1;

  public static final short AXTSCatJavaString_Code     = 0x31a;
  public static final short AXTSCatJavaString_Len      = 1;

  public static final short AXTSCatDetailJavaString_Code = 0x31b;
  public static final short AXTSCatDetailJavaString_Len  = 1;


  //Identification des sites

  public static final short AXTSCatOriginSiteAlias_Code   = 0x320;  //Alias du site origine
  public static final short AXTSCatOriginSiteAlias_Len    = 80;

  public static final short AXTSCatDestSiteAlias_Code     = 0x321;  //Alias du site destination
  public static final short AXTSCatDestSiteAlias_Len      = 80;

  public static final short AXTSCatRAgentSite_Code        = 0x322;  //RAgent ida
  public static final short AXTSCatRAgentSite_Len         = 80;

  public static final short AXTSCatLAgentSite_Code        = 0x323;  //LAgent ida
  public static final short AXTSCatLAgentSite_Len         = 80;

  public static final short AXTSCatOriginSiteProtId_Code  = 0x324;  //Identification protocole du site
  public static final short AXTSCatOriginSiteProtId_Len   = 80;     //origine

  public static final short AXTSCatDestSiteProtId_Code    = 0x325;  //Identification protocole du site
  public static final short AXTSCatDestSiteProtId_Len     = 80;     //destination

  /**
   * The width is named _Length rather than _Len, unlike the other pairs, so there is no
   * AXTSCatCFTIPART_Len constant.
   */
  public static final short AXTSCatCFTIPART_Code             = 0x326;
  public static final short AXTSCatCFTIPART_Length           = 31;

  public static final short AXTSCatAppCycId_Code      = 0x327;  //Identification du flux
  public static final short AXTSCatAppCycId_Len       = 250;


  public static final short AXTSCatAppObjId_Code      = 0x328;  //Identification du CPS
  public static final short AXTSCatAppObjId_Len       = 50;

  public static final short AXTSCatTrk_Code      = 0x329;  //Identification du log
  public static final short AXTSCatTrk_Len       = 9;

  //Parametres fichier local

  public static final short AXTSCatLocalItem_Code      = 0x330;  //Nom du fichier
  public static final short AXTSCatLocalItem_Len       = 256;

  public static final short AXTSCatLocalItemDir_Code    = 0x331;  //Repertoire du fichier
  public static final short AXTSCatLocalItemDir_Len     = 128;

  public static final short AXTSCatLocalCreationDate_Code = 0x332; //Date de creation
  public static final short AXTSCatLocalCreationDate_Len  = 8;

  public static final short AXTSCatLocalCreationTime_Code = 0x333; //Heure de creation
  public static final short AXTSCatLocalCreationTime_Len  = 6;


  public static final short AXTSCatLocalOrg_Code          = 0x334; //Organisation du fichier
  public static final short AXTSCatLocalOrg_Len           = 1;


  public static final short AXTSCatLocalFormat_Code       = 0x335; //Format du fichier
  public static final short AXTSCatLocalFormat_Len        = 1;


  public static final short AXTSCatLocalDataCode_Code      = 0x336; //Table de traduction du fichier
  public static final short AXTSCatLocalDataCode_Len       = 1;

  public static final short AXTSCatLocalType_Code         = 0x337; //Type du fichier
  public static final short AXTSCatLocalType_Len          = 1;

  public static final short AXTSCatLocalRecordLen_Code    = 0x338; //Longueur d'enregistrement
  public static final short AXTSCatLocalRecordLen_Len     = 6;

  public static final short AXTSCatLocalBlockSize_Code      = 0x339; //Taille bloc
  public static final short AXTSCatLocalBlockSize_Len       = 6;


  /**
   * The width of 22 is shared with AXTSCatLocalSpace and AXTSCatVirtualSpace. Keep the three size
   * fields equal.
   */
  public static final short AXTSCatLocalSize_Code           = 0x33a; //Taille du fichier
  public static final short AXTSCatLocalSize_Len            = 22;    //en kO

  public static final short AXTSCatLocalSpace_Code          = 0x33b; //Reservation de place
  public static final short AXTSCatLocalSpace_Len           = 22;    //en kO

  public static final short AXTSCatLocalKeyLen_Code         = 0x33c; //Longueur de la cle
  public static final short AXTSCatLocalKeyLen_Len          = 8;


  public static final short AXTSCatLocalKeyPosition_Code    = 0x33d; //Position de la cle
  public static final short AXTSCatLocalKeyPosition_Len     = 8;


  public static final short AXTSCatLocalTranslateTable_Code = 0x33e; //Alphabet
  public static final short AXTSCatLocalTranslateTable_Len  = 8;


  public static final short AXTSCatLocalItemObject_Code = 0x33f; //Type d'objet du fichier
  public static final short AXTSCatLocalItemObject_Len  = 1;


  //Parametres fichier virtuel

  public static final short AXTSCatVirtualItemName_Code     = 0x350;  //Nom du fichier virtuel
  public static final short AXTSCatVirtualItemName_Len      = 256;


  public static final short AXTSCatVirtualOrg_Code          = 0x351;  //endroit
  public static final short AXTSCatVirtualOrg_Len           = 1;


  public static final short AXTSCatVirtualFormat_Code       = 0x352;  //type
  public static final short AXTSCatVirtualFormat_Len        = 1;


  public static final short AXTSCatVirtualDataCode_Code     = 0x353;  //code de donnees
  public static final short AXTSCatVirtualDataCode_Len      = 1;


  public static final short AXTSCatVirtualType_Code         = 0x354;  //type
  public static final short AXTSCatVirtualType_Len          = 1;


  public static final short AXTSCatVirtualRecordLen_Code    = 0x355;  //longueur mini
  public static final short AXTSCatVirtualRecordLen_Len     = 8;


  public static final short AXTSCatVirtualKeyLen_Code        = 0x356;  //longueur de la cle
  public static final short AXTSCatVirtualKeyLen_Len         = 8;


  public static final short AXTSCatVirtualKeyPosition_Code   = 0x357;  //position de la cle
  public static final short AXTSCatVirtualKeyPosition_Len    = 8;


  /**
   * In Java, 0X358 with a capital X is the same hex literal as 0x358.
   */
  public static final short AXTSCatVirtualPaddingChar_Code   = 0X358;  //remplissage enregistrement
  public static final short AXTSCatVirtualPaddingChar_Len    = 1;


  public static final short AXTSCatVirtualCompression_Code   = 0x359;  //compression
  public static final short AXTSCatVirtualCompression_Len    = 1;


  public static final short AXTSCatVirtualSpace_Code         = 0x35a;
  public static final short AXTSCatVirtualSpace_Len          = 22;

  public static final short AXTSCatVirtualItemObject_Code    = 0x35b;  //Type d'objet du fichier
  public static final short AXTSCatVirtualItemObject_Len     = 1;



  //Parametres liaison
  public static final short AXTSCatProtocolType_Code        = 0x370;  //Nom du protocole
  public static final short AXTSCatProtocolType_Len         = 8;      //utilise pour le
  public static final short AXTSCatProtocolVersion_Code     = 0x371;  //transfert de fichier
  public static final short AXTSCatProtocolVersion_Len      = 8;


  //parametres generaux
  public static final short AXTSCatMaxRestart_Code            = 0x390;  //nb de restarts max.
  public static final short AXTSCatMaxRestart_Len             = 8;

  public static final short AXTSCatPriority_Code              = 0x391;  //valeur de priorite
  public static final short AXTSCatPriority_Len               = 8;

  public static final short AXTSCatMaxDate_Code               = 0x392;  //date max
  public static final short AXTSCatMaxDate_Len                = 8;

  public static final short AXTSCatMaxTime_Code               = 0x393;  //heure max
  public static final short AXTSCatMaxTime_Len                = 6;

  public static final short AXTSCatMinDate_Code               = 0x394;  //date min
  public static final short AXTSCatMinDate_Len                = 8;

  public static final short AXTSCatMinTime_Code               = 0x395;  //heure min
  public static final short AXTSCatMinTime_Len                = 6;

  public static final short AXTSCatCycleUnity_Code            = 0x396;  //unite de cycle
  public static final short AXTSCatCycleUnity_Len             = 1;

  public static final short AXTSCatCyclePeriod_Code           = 0x397;  //periode ou multiple de cycle
  public static final short AXTSCatCyclePeriod_Len            = 8;


  //Parametres batch
  public static final short AXTSCatCreateDate_Code           = 0x3b0;  //date de creation
  public static final short AXTSCatCreateDate_Len            = 8;

  public static final short AXTSCatCreateTime_Code           = 0x3b1;  //heure de creation
  public static final short AXTSCatCreateTime_Len            = 6;

  public static final short AXTSCatBeginTrfDate_Code         = 0x3b2;  //date début transfert
  public static final short AXTSCatBeginTrfDate_Len          = 8;

  public static final short AXTSCatBeginTrfTime_Code         = 0x3b3;  //heure début transfert
  public static final short AXTSCatBeginTrfTime_Len          = 6;

  public static final short AXTSCatEndTrfDate_Code           = 0x3b4;  //date fin transfert
  public static final short AXTSCatEndTrfDate_Len            = 8;

  public static final short AXTSCatEndTrfTime_Code           = 0x3b5;  //heure fin transfert
  public static final short AXTSCatEndTrfTime_Len            = 6;

  public static final short AXTSCatBeginCommitDate_Code      = 0x3b6;  //date début commit
  public static final short AXTSCatBeginCommitDate_Len       = 8;

  public static final short AXTSCatBeginCommitTime_Code      = 0x3b7;  //heure début commit
  public static final short AXTSCatBeginCommitTime_Len       = 6;

  public static final short AXTSCatEndCommitDate_Code        = 0x3b8;  //date fin commit
  public static final short AXTSCatEndCommitDate_Len         = 8;

  public static final short AXTSCatEndCommitTime_Code        = 0x3b9;  //heure fin commit
  public static final short AXTSCatEndCommitTime_Len         = 6;

  public static final short AXTSCatItemBytesCount_Code        = 0x3ba;  //Nbr d'octets transferes
  public static final short AXTSCatItemBytesCount_Len         = 11;

  public static final short AXTSCatVitualBytesCount_Code        = 0x3bb;  //Nbr d'octets securises
  public static final short AXTSCatVitualBytesCount_Len         = 11;

  public static final short AXTSCatRetryCount_Code        = 0x3bc;  //Nbr de restarts
  public static final short AXTSCatRetryCount_Len         = 11;

  public static final short AXTSCatRecordCount_Code        = 0x3bd;  //Nbr d'enregistrements
  public static final short AXTSCatRecordCount_Len         = 11;


  /**Parametres optionnels sur une interface select d'enregistrements*/

  public static final short AXTSRecord_code               = 0x400;  //Identifiant du premier enreg.
  public static final short AXTSRecord_len                = 0;

  public static final short AXTSRecordSubset_code         = 0x401;  //Sous ensemble d'enreg. utilise
  public static final short AXTSRecordSubset_len          = 0;      //par des operations de select

  /**Parametres batch TrfReq*/

  public static final short AXTSTrfReqLocalId_Code       = 0x300;  //Identifiant catalogue
  public static final short AXTSTrfReqLocalId_Len        = 11;     //local

  public static final short AXTSTrfReqLocalAppli_Code      = 0x302;  //Nom de l'application
  public static final short AXTSTrfReqLocalAppli_Len       = 31;     //du site local intervenant
  							             //dans l'operation

  public static final short AXTSTrfReqRemoteAppli_Code      = 0x303;  //Nom de l'application
  public static final short AXTSTrfReqRemoteAppli_Len       = 31;     //du site distant intervenant
  							             //dans l'operation

  public static final short AXTSTrfReqDirection_Code       = 0x304;  //Sens du transfert
  public static final short AXTSTrfReqDirection_Len        = 1;

  public static final short AXTSTrfReqState_Code           = 0x305;  //Etat du transfert
  public static final short AXTSTrfReqState_Len            = 1;

  public static final short AXTSTrfReqLocalFlowName_Code     = 0x30d;  //Nom du flux applicatif
  public static final short AXTSTrfReqLocalFlowName_Len      = 31;

  public static final short AXTSTrfReqVirtualFlowName_Code   = 0x30e;  //Nom du flux virtuel
  public static final short AXTSTrfReqVirtualFlowName_Len    = 64;

  public static final short AXTSTrfReqParmCFT_Code        = 0x310;  //identifiant d'echange
  public static final short AXTSTrfReqParmCFT_Len         = 80;

  public static final short AXTSTrfReqIda_Code            = 0x311;  //zone IDA dans le 92
  public static final short AXTSTrfReqIda_Len             = 48;

  public static final short AXTSTrfReqSAppl_Code          = 0x312;  //zone Sappl dans le 92
  public static final short AXTSTrfReqSAppl_Len           = 48;

  public static final short AXTSTrfReqRAppl_Code          = 0x313;  //zone Rappl dans le 92
  public static final short AXTSTrfReqRAppl_Len           = 48;

  public static final short AXTSTrfReqSUser_Code          = 0x314;  //zone Suser dans le 92
  public static final short AXTSTrfReqSUser_Len           = 31;

  public static final short AXTSTrfReqRUser_Code          = 0x315;  //zone Ruser dans le 92
  public static final short AXTSTrfReqRUser_Len           = 31;

  public static final short AXTSTrfReqSelectionFlag_Code  = 0x317;  //flag de selection du fichier
  public static final short AXTSTrfReqSelectionFlag_Len   = 1;


  public static final short AXTSTrfReqPriority_Code              = 0x391;  //valeur de priorite
  public static final short AXTSTrfReqPriority_Len               = 8;

  public static final short AXTSTrfReqMaxDate_Code               = 0x392;  //date max
  public static final short AXTSTrfReqMaxDate_Len                = 8;

  public static final short AXTSTrfReqMaxTime_Code               = 0x393;  //heure max
  public static final short AXTSTrfReqMaxTime_Len                = 6;

  public static final short AXTSTrfReqMinDate_Code               = 0x394;  //date min
  public static final short AXTSTrfReqMinDate_Len                = 8;

  public static final short AXTSTrfReqMinTime_Code               = 0x395;  //heure min
  public static final short AXTSTrfReqMinTime_Len                = 6;

  public static final short AXTSTrfReqLocalItem_Code      = 0x330;  //Nom du fichier
  public static final short AXTSTrfReqLocalItem_Len       = 256;




  //Cmd Batch
  public static final short AXTSTrfCFTIPART_Code             = 0x326;
  public static final short AXTSTrfCFTIPART_Length           = 31;

  public static final short AXTSTrfAppCycId_Code      = 0x327;  //Identification du flux
  public static final short AXTSTrfAppCycId_Len       = 250;


  public static final short AXTSTrfAppObjId_Code      = 0x328;  //Identification du CPS
  public static final short AXTSTrfAppObjId_Len       = 50;

  public static final short AXTSTrfTrk_Code      = 0x329;  //Identification du log
  public static final short AXTSTrfTrk_Len       = 9;

  /**
   * 0x31c and 0x31d sit inside the catalogue range, right after AXTSCatDetailJavaString (0x31b),
   * but have no AXTSCat counterpart. A new catalogue code must not take them.
   */
  public static final short AXTSTrfReqFreeMsg_Code              = 0x31c;
  public static final short AXTSTrfReqFreeMsg_Len               = 80;

  public static final short AXTSTrfReqMore_Code                 = 0x31d;
  public static final short AXTSTrfReqMore_Len                  = 1;

  public static final short AXTSBatchName_Code                  = 0x410;
  public static final short AXTSBatchName_Len                   = 256;

  /**
   * This equals AXTSMonUserName_Code (0x101) with the same width of 32. Likewise
   * AXTSBatchMonUserGroup matches AXTSMonUserGroup (0x108) and AXTSBatchMonProfile matches
   * AXTSMonProfile (0x100). Editing only one of a pair leaves them naming different codes.
   */
  public static final short AXTSBatchMonUserName_Code      = 0x101;  //d' exploitation
  public static final short AXTSBatchMonUserName_Len       = 32;     //utilisé par défaut dans TMP_*

  public static final short AXTSBatchMonUserGroup_Code     = 0x108;  //Groupe de securite
  public static final short AXTSBatchMonUserGroup_Len      = 32;     //d' exploitation
  							    //utilisé par défaut dans TMP_*

  public static final short AXTSBatchUserIUI_Code               = 0x411;
  public static final short AXTSBatchUserIUI_Len                = 32;

  public static final short AXTSBatchMonProfile_Code       = 0x100;  //Profil d'exploitation
  public static final short AXTSBatchMonProfile_Len        = 32;

  /**
   * Declared after 0x411 but numerically the highest batch code. 0x410 to 0x415 are all taken, so
   * the next free code in this block is 0x416.
   */
  public static final short AXTSBatchMonName_Code               = 0x415;
  public static final short AXTSBatchMonName_Len                = 32;

  public static final short AXTSBatchVarName_Code               = 0x412;
  public static final short AXTSBatchVarName_Len                = 32;

  public static final short AXTSBatchVarValue_Code              = 0x413;
  public static final short AXTSBatchVarValue_Len               = 32;

  /**
   * This is the only _Code here without a matching _Len. It and AXTSBatchVarSubset (0x404) share
   * the 0x400 block with AXTSRecord (0x400) and AXTSRecordSubset (0x401), which leaves 0x402
   * unused.
   */
  public static final short AXTSBatchVarTab_Code                = 0x403;

  public static final short AXTSBatchVarSubset_Code             = 0x404;
  public static final short AXTSBatchVarSubset_Len              = 0;

  public static final short AXTSBatchPid_Code                   = 0x414;
  public static final short AXTSBatchPid_Len                    = 32;


//Requetes de l'interface XTS pour les batches

  /**Requetes XTS*/
  public static final short XTSBatchCmdRequest  = 50;   //Requete "TrfReq"

/**Types de parametres XTS*/
  public static final short XTSTrfCmdRequest            = 50;   //Types des operatins sur les items
  /**
   * Start to Delete (51 to 54) share their numbers with AXTSCondSup to AXTSCondInfEqual. Only the
   * parameter they travel in tells them apart.
   */
  public static final short XTSTrfCmdStart              = 51;
  public static final short XTSTrfCmdFreeze             = 52;
  public static final short XTSTrfCmdCancel             = 53;
  public static final short XTSTrfCmdDelete             = 54;


  /**Valeurs possibles pour l'etat d'un transfert*/
  public static final byte  XTSTrfStateReady            = 'R';
  public static final byte  XTSTrfStateProcessing       = 'P';
  public static final byte  XTSTrfStateEnded            = 'E';
  public static final byte  XTSTrfStateCommited         = 'M';
  public static final byte  XTSTrfStateAvailable        = 'A';
  public static final byte  XTSTrfStateFrozen           = 'F';
  public static final byte  XTSTrfStateCanceled         = 'C';
  public static final byte  XTSTrfStateAborted          = 'B';

  /**Valeurs possibles pour la position du tableau CAT dans la reponse de la requete "Select"*/
  public static final byte  XTSTop            = 'T';
  public static final byte  XTSBottom         = 'B';


  /**Valeurs possibles pour le type de message */
  public static final byte  XTSMessageInfo    = 'I';    //Information
  public static final byte  XTSMessageWarning = 'W';    //Warning
  public static final byte  XTSMessageError   = 'E';    //Erreur

  /**Valeurs possibles pour la direction du transfert */
  public static final byte  XTSDirectionSend    = 'S';
  public static final byte  XTSDirectionReceive = 'R';
  public static final byte  XTSDirectionBoth    = 'B';
  
  /**Valeur possible pour le mode de connexion */
  public static final byte  XTSModeRequester = 'R';    //requester
  public static final byte  XTSModeServer    = 'S';    //server  
  public static final byte  XTSModeBoth      = 'B';    //both 

  /**Valeurs possibles pour le type de fichier virtuel */
  public static final byte  XTSFlagGeneric    = 'G';
  public static final byte  XTSFlagUnit       = 'U';
  public static final byte  XTSFlagNoUsed     = 'N';

  /**Valeurs possibles pour le type d'organisation */
  public static final byte  XTSOrgContigous  = 'C';
  public static final byte  XTSOrgIndexed    = 'I';
  public static final byte  XTSOrgDirect     = 'D';

  /**Valeurs possibles pour le type de format */
  public static final byte  XTSFormatFixe          = 'F';
  public static final byte  XTSFormatVariable      = 'V';
  public static final byte  XTSFormatUnspecified   = 'U';

  /**Valeurs possibles pour le jeu de caractere */
  public static final byte  XTSCodeAscii  = 'A';
  public static final byte  XTSCodeEbcdic = 'E';
  public static final byte  XTSCodeBinary = 'B';
  
  /**Valeurs possibles pour le type du fichier */
  public static final byte  XTSTypeTexte        = 'T';
  public static final byte  XTSTypeBinary       = 'B';
  public static final byte  XTSTypeUnspecified  = 'U';

  /**Valeurs possibles pour le type de l'objet */
  public static final byte  XTSObjectTypeFile       = 'F';
  public static final byte  XTSObjectTypeMessage    = 'M';
  public static final byte  XTSObjectTypeReply      = 'R';
  public static final byte  XTSObjectTypeDirectory  = 'D';

  /**Valeurs possibles pour le type du protocole */
  public static final byte  XTSPesit  = 'P';
  public static final byte  XTSOdette = 'O';
  
  /**Valeurs possibles pour le mode de compression */
  public static final byte  XTSCompressionVertical   = 'V';
  public static final byte  XTSCompressionHorizontal = 'H';
  public static final byte  XTSCompressionBoth       = 'B';
  public static final byte  XTSCompressionNone       = 'N';

  /**Valeurs possibles pour le type de cycle */
  public static final byte  XTSCycleDay     = 'D';
  public static final byte  XTSCycleMinutes = 'M';
}
