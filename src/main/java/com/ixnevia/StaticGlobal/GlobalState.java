/*
 * Holds one shared GlobalState instance that stores state for the whole process, which screens
 * read and write directly through public fields. The state covers session and user identifiers,
 * the default country, city, flag and currency, the service endpoint and namespace, a location,
 * and many lists of entity objects. GetGlobalState creates the instance on its first call and
 * returns that same object on every later call, so a value written by one screen is seen by the
 * next. AddHospitalActivity, for example, overwrites the default country and city from preferences
 * and shows hospitalProducts in its list.
 */
package com.ixnevia.StaticGlobal;

import android.graphics.Bitmap;

import com.google.analytics.tracking.android.Tracker;
import com.ixnevia.entities.AddNewRestaurantEntity;
import com.ixnevia.entities.AddTicketListEntity;
import com.ixnevia.entities.BidDetailEntity;
import com.ixnevia.entities.BranchesEntity;
import com.ixnevia.entities.BrowseCarProductsEntity;
import com.ixnevia.entities.BrowseRestaurantEntity;
import com.ixnevia.entities.BrowseSearchEntity;
import com.ixnevia.entities.BrowseTicketEntity;
import com.ixnevia.entities.CategoriesEntity;
import com.ixnevia.entities.CitiesEntity;
import com.ixnevia.entities.CountriesEntity;
import com.ixnevia.entities.DoctorsEntity;
import com.ixnevia.entities.EditTopicsEntity;
import com.ixnevia.entities.FavouriteProductEntity;
import com.ixnevia.entities.FavouriteTopicEntity;
import com.ixnevia.entities.FollowSearchEntity;
import com.ixnevia.entities.FriendListEntity;
import com.ixnevia.entities.GetHowEntity;
import com.ixnevia.entities.HomeAdEntity;
import com.ixnevia.entities.HomepageEntity;
import com.ixnevia.entities.IADS_OWNERIDEntity;
import com.ixnevia.entities.LiveEntity;
import com.ixnevia.entities.LobbyEntity;
import com.ixnevia.entities.LobbyProductEntity;
import com.ixnevia.entities.LoginEntity;
import com.ixnevia.entities.PhotoEntity;
import com.ixnevia.entities.ProductCommentEntity;
import com.ixnevia.entities.RestaurantImagesEntity;
import com.ixnevia.entities.SubCategoriesEntity;
import com.ixnevia.entities.TicketEntity;
import com.ixnevia.entities.TicketOfferEntity;
import com.ixnevia.entities.Topics2Entity;
import com.ixnevia.entities.TopicsEntity;

import java.util.ArrayList;
import java.util.List;

public class GlobalState 
{

	/**
	 * The single shared instance; it is null until GetGlobalState runs for the first time.
	 */
	private static GlobalState gs;
	/**
	 * Nothing in this class assigns the tracker, so it stays null until other code sets it.
	 */
	public Tracker tracker;
	
	
	public String ownerid 				= "";
	public String sub_cat_id			= "";
	public String productid 			= "";
	public String user_ownerid 			= "";
	public String branchid 				= "";
	public String default_cityid 		= "";
	/**
	 * Fallback country: AddHospitalActivity reads "CountryID" from preferences and passes this
	 * value as the default, so "151" remains only when that key has never been saved.
	 */
	public String default_countryid 	= "151";
	/**
	 * Fallback flag, used the same way for the "CountryFlag" preference key.
	 */
	public String default_flag 			= "http://www.service.example/products/country151.gif";
	public String default_currency 		= "kw";	

	public String total_visitor 		= "1";	
	public String web_phone 			= "android";	

	/**
	 * The namespace and URL are passed together into each UtilityClass service call, for example
	 * by GetProductService and DeleteProductService.
	 */
	public String NAMESPACE					= "http://www.service.example/";
	public String URL						= "https://service.example/android.asmx";
	
	public String topiclnk				    = "http://service.example/$.bhtm";
	public String alllnk					= "http://service.example/1/$.htm";
	
	public String password	= "";
	
	public String GoogleAnaliticsKey	= "YOUR_GA_TRACKING_ID";
	
	/**
	 * Both coordinates start at -1, and nothing in this class changes them.
	 */
	public double lat   		= -1;
	public double log      		= -1;
	
	/**
	 * Four separate homepage lists that start empty; no method here fills them.
	 */
	public List<HomepageEntity> home1			= new ArrayList<HomepageEntity>();
	public List<HomepageEntity> home2			= new ArrayList<HomepageEntity>();
	public List<HomepageEntity> home3			= new ArrayList<HomepageEntity>();
	public List<HomepageEntity> home4			= new ArrayList<HomepageEntity>();
	
	
	public List<HomepageEntity> subsearchresult  = new ArrayList<HomepageEntity>();


	
	public List<CategoriesEntity> categories  					= new ArrayList<CategoriesEntity>();
	public List<SubCategoriesEntity> subCategories  			= new ArrayList<SubCategoriesEntity>();
	public List<CountriesEntity> countries  					= new ArrayList<CountriesEntity>();
	public List<CitiesEntity> cities  							= new ArrayList<CitiesEntity>();
	public List<IADS_OWNERIDEntity> ads  						= new ArrayList<IADS_OWNERIDEntity>();
	public List<TopicsEntity> topics  							= new ArrayList<TopicsEntity>();
	public List<FollowSearchEntity> followSearch  				= new ArrayList<FollowSearchEntity>();
	
	/**
	 * Starts as an empty LoginEntity, so gs.login is not null even before sign-in, and reading
	 * login.id does not throw.
	 */
	public LoginEntity login  				= new LoginEntity();
	
	public List<FriendListEntity> friendList  					= new ArrayList<FriendListEntity>();
	public List<FriendListEntity> friendListReq  				= new ArrayList<FriendListEntity>();
	
	public List<FavouriteProductEntity> favProduct  			= new ArrayList<FavouriteProductEntity>();
	public List<FavouriteTopicEntity>   favTopic				= new ArrayList<FavouriteTopicEntity>();
	public List<BranchesEntity>   branches						= new ArrayList<BranchesEntity>();
	
	public List<LobbyEntity>   lobby							= new ArrayList<LobbyEntity>();
	public List<LobbyEntity>   lobbytemp					    = new ArrayList<LobbyEntity>();
	public String 	language									= "";
	
	public List<LobbyProductEntity> 	ProductSearched			= new ArrayList<LobbyProductEntity>();
	public List<LobbyProductEntity> 	ProductProfile			= new ArrayList<LobbyProductEntity>();
	public List<LobbyProductEntity> 	ProductSubCatProfile	= new ArrayList<LobbyProductEntity>();
	public LobbyProductEntity			lobbyProduct			= new LobbyProductEntity();
	public List<LobbyProductEntity> 	TopicsSearched			= new ArrayList<LobbyProductEntity>();

	public List<BrowseSearchEntity> BrowseSearched				= new ArrayList<BrowseSearchEntity>();
	
	public List<BrowseCarProductsEntity> BrowseCarProductSearched				= new ArrayList<BrowseCarProductsEntity>();
	
	public List<ProductCommentEntity> ProductComment				= new ArrayList<ProductCommentEntity>();
	
	public List<ProductCommentEntity> TopicProductComment		= new ArrayList<ProductCommentEntity>();
	
	public List<DoctorsEntity> doctors		= new ArrayList<DoctorsEntity>();
	
	public List<BrowseRestaurantEntity> BrowseRestaurantSearched				= new ArrayList<BrowseRestaurantEntity>();
	
	public List<BrowseTicketEntity> BrowseTicketSearched				= new ArrayList<BrowseTicketEntity>();
	
	public List<TicketOfferEntity> TicketOffer		= new ArrayList<TicketOfferEntity>();
	
	public List<TicketEntity> Tickets		= new ArrayList<TicketEntity>();
	
	public List<Topics2Entity> Topics2		= new ArrayList<Topics2Entity>();
	
	public BidDetailEntity bidDetail		= new BidDetailEntity();
	
	public List<LobbyEntity> bidList		= new ArrayList<LobbyEntity>();
	
	public List<AddNewRestaurantEntity> products		= new ArrayList<AddNewRestaurantEntity>();
	
	/**
	 * The list AddHospitalActivity binds to its ListView after a reply that starts with "OK"; it
	 * is shared, so the screen shows whatever the list holds at that moment.
	 */
	public List<LobbyProductEntity> hospitalProducts		= new ArrayList<LobbyProductEntity>();
	
	public List<RestaurantImagesEntity> restImages		= new ArrayList<RestaurantImagesEntity>();
	
	public List<DoctorsEntity> doctorsLov		= new ArrayList<DoctorsEntity>();
	
	/**
	 * Fixed at four slots, indexes 0 to 3; each slot is null until assigned, and indexes 4 and up
	 * throw.
	 */
	public String[] 	imageData				    = new String[4];
	
	/**
	 * Four bitmap slots that match imageData by index and also start as null.
	 */
	public Bitmap[] imageBitmap	= new Bitmap[4];
	
	public List<HomepageEntity> editProduct		= new ArrayList<HomepageEntity>();
	
	public List<EditTopicsEntity> editTopic		= new ArrayList<EditTopicsEntity>();
	
	public List<AddTicketListEntity> addOffer	= new ArrayList<AddTicketListEntity>();
	
	public List<PhotoEntity> photos				= new ArrayList<PhotoEntity>();
	public List<GetHowEntity> how				= new ArrayList<GetHowEntity>();
	public List<LiveEntity> live				= new ArrayList<LiveEntity>();
	
	public List<HomeAdEntity> homeads 				= new ArrayList<HomeAdEntity>();
	/**
	 * Declared as ArrayList rather than List, so callers can use ArrayList-only methods on it.
	 */
	public ArrayList<HomeAdEntity> homeinitads 		= new ArrayList<HomeAdEntity>();
	
	public List<BrowseCarProductsEntity> Mix				= new ArrayList<BrowseCarProductsEntity>();
	
	public List<BrowseRestaurantEntity> MixR				= new ArrayList<BrowseRestaurantEntity>();
	
	public List<BrowseTicketEntity> MixT				= new ArrayList<BrowseTicketEntity>();
	
	public List<HomepageEntity> selectedCategory	= new ArrayList<HomepageEntity>();
	
	/**
	 * The first call creates the instance and later calls return that same object;
	 * AddHospitalActivity calls this in onCreate.
	 */
	public static GlobalState GetGlobalState() 
	{
		if(gs==null)
		{
			gs = new GlobalState();
			return gs;
		}
		else
			return gs;
	}
}
